"""Stand-in for the schedule service, not the real scheduler: tasks and logs live in memory, and a job runs
once, here, when it starts. Run: python3 stubs/schedule_service.py PORT REGISTERED_HANDLER..."""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

handlers, tasks, logs, ids, FORM = sys.argv[2:], {}, {}, iter(range(1, 1 << 62)), ('fullName', 'cron', 'handlerName')


def page(items, q):
    cur, size = int(q.get('currentPage', 1)), int(q.get('pageSize', 20))
    return {'code': 200, 'data': {'list': items[(cur - 1) * size:cur * size],
                                  'pagination': {'currentPage': cur, 'pageSize': size, 'total': len(items)}}}


def answer(path, q, body):
    task = tasks.get(q.get('taskId') or body.get('taskId') or path.rsplit('/', 1)[1])
    if path == '/handler':
        return [{'handlerName': h} for h in handlers]
    if path == '/job/info':
        return task and dict(id=task['id'], taskId=task['id'], jobDesc=task['fullName'], scheduleConf=task['cron'],
                             executorHandler=task['handlerName'], triggerStatus=task['enabledMark'])
    if path == '/task/info':
        return task
    if path == '/task/list':
        return page([t for t in tasks.values() if q.get('keyword', '') in t['fullName']], q)
    if path in ('/task', '/task/schedule'):
        if not body.get('fullName'):
            return {'code': 400, 'msg': 'fullName is required'}
        task = dict({k: body.get(k) for k in FORM}, id=str(next(ids)), enabledMark=0)
        tasks[task['id']], logs[task['id']] = task, []
        body['enabledMark'] = int(path == '/task/schedule')
    if task is None:
        return {'code': 400, 'msg': 'no such task'}
    if path.startswith('/task/remove/'):
        del tasks[task['id']], logs[task['id']]
    elif 'enabledMark' in body:
        task['enabledMark'] = body['enabledMark']
        if body['enabledMark'] == 1:
            ok = task['handlerName'] in handlers
            logs[task['id']].append({'id': str(next(ids)), 'runTime': int(time.time() * 1000), 'runResult': int(ok),
                                     'description': 'ran' if ok else 'handler is not registered'})
    elif path.startswith('/task/'):
        task.update((k, body[k]) for k in FORM if k in body)
    else:
        since, until = int(q.get('startTime', 0)), int(q.get('endTime', 1 << 62))
        runs = [r for r in logs[task['id']] if since <= r['runTime'] <= until
                and q.get('runResult', str(r['runResult'])) == str(r['runResult'])]
        return page(sorted(runs, key=lambda r: r[q.get('sidx', 'runTime')], reverse=q.get('sort') == 'desc'), q)
    return {'code': 200, 'msg': 'ok', 'data': task['id']}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlsplit(self.path)
        body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or '{}')
        try:
            out = answer(url.path, dict(parse_qsl(url.query)), body)
        except (KeyError, ValueError) as e:
            out = {'code': 400, 'msg': repr(e)}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(out).encode())

    do_GET = do_PUT = do_POST


server = HTTPServer(('localhost', int(sys.argv[1])), Handler)
print('listening', flush=True)
server.serve_forever()
